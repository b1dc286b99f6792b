/*
 * Integer codes for the two activation modes, SENSOR and PTT.
 */
package mobi.melteren.ott.logic.activation

public object ActivationMode {
    public const val SENSOR: Int = 1

    public const val PTT: Int = 2
}
