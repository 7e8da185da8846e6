/*
 * Integer ids naming each sign-up sequence, reported back through
 * SignUpSequenceListener.onSequenceFinished.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

public class SequenceType {
    public static final int TEXT_PRESENTACION_JUGADORES = 0;
    public static final int TEXT_PRESENTACION_EMPLEADOS = 1;
    public static final int PRESENTACION_JUGADORES = 2;
    public static final int PRESENTACION_EMPLEADOS = 3;

}
