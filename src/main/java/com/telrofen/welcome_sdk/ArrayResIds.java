package com.telrofen.welcome_sdk;

public final class ArrayResIds {
    /**
     * Compile-time constants are inlined into callers; changing one requires recompiling them.
     */
    public static final int itemOne = 2130903048;
    public static final int itemTwo = 2130903049;
    public static final int itemThree = 2130903051;
    public static final int itemFour = 2130903052;

    /** The same arrays under the names the CURP screens use (res/values/public.xml pins the ids above). */
    public static final int genders = itemOne;
    public static final int states = itemTwo;
    public static final int genderOptions = itemThree;
    public static final int stateOptions = itemFour;
}
