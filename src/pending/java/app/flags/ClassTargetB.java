/*
 * Same reassignable string field and starting value as ClassTargetA.target.
 */
package app.flags;

public final class ClassTargetB {

    public static String target = "Zl.b";
}
