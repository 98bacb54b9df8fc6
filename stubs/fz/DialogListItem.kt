// Stand-in for the chat UI kit's menu entry (the UI kit is served by no registry here): key is the
// string resource of the entry's label.
package fz

class DialogListItem(val key: Int)
