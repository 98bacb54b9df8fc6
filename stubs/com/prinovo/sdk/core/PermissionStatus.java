// Stand-in for the ID-capture SDK's permission status.
package com.prinovo.sdk.core;

public enum PermissionStatus {
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
}
