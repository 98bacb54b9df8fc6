// Stand-in for the chat SDK's sending status of a message (the SDK is served by no registry here).
package jy

enum class SendingStatus { PENDING, FAILED, SUCCEEDED }
