/*
 * Plain value pair of a question title and its answer text.
 */
package de.renrivan.smartphone_key.messages

data class FaqEntry(val title: String, val text: String)
