/*
 * Holds a public, reassignable string target, initially equal to ClassTargetB.target.
 */
package app.flags;

public final class ClassTargetA {

    public static String target = "Zl.b";
}
