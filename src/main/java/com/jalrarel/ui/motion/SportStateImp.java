/*
 * Declares the stop, pause and continue actions of a running sport session.
 */
package com.jalrarel.ui.motion;

interface SportStateImp {
    void stopSport();
    void pauseSport();
    void coninueSport();
}
