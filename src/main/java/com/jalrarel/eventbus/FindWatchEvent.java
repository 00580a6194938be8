/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.jalrarel.eventbus;

public class FindWatchEvent {
}
