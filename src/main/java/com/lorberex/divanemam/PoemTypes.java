/*
 * Holds integer codes for the six poem categories; 0 is left unused, and onCreate treats it as "no
 * category".
 */
package com.lorberex.divanemam;

public class PoemTypes {

    public static final int GHAZAL = 1;
    public static final int ROBAEE = 2;
    public static final int GHASIDEH = 3;
    public static final int MOSAMMAT = 4;
    public static final int TARJIBAND = 5;
    public static final int OTHER = 6;
}
