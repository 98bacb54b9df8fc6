// Stand-in for the chat UI kit's ready status of a screen (the UI kit is served by no registry
// here).
package fz

enum class ReadyStatus { READY, ERROR }
