/*
 * Names two display states, GONE and RIGHT_VISIBLE, which carry no data.
 */
package de.renrivan.smartphone_key.fragments.widgets

enum class VisibilityMode {
    GONE,
    RIGHT_VISIBLE
}
