// Stand-in for the ID-capture SDK's session result.
package com.prinovo.sdk.protocol;

public class FeatureSessionResult {
}
