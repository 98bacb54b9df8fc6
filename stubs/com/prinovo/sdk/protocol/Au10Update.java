// Stand-in for the ID-capture SDK's session progress update.
package com.prinovo.sdk.protocol;

public class Au10Update {
}
