// Stand-in for the chat SDK's sort order of a message list (the SDK is served by no registry here).
package sorting

enum class FeatureDelegate { ASC, DESC }
