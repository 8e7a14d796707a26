// Stand-in for the push SDK's bundled SonyHomeBadger (com.onesignal.shortcutbadger.impl): a type
// only.
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
