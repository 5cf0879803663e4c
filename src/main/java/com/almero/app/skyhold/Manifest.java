/*
 * Declares the name string of one custom security permission.
 */
package com.almero.app.skyhold;

public final class Manifest {

    public static final class permission {
        public static final String SECURITY = "com.crucialtec.btp.SECURITY";
    }
}
