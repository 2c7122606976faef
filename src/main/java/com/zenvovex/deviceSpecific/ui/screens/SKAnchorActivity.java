/*
 * Subclass of SKRootAnchorActivity that adds no behavior of its own, giving a separate activity
 * class.
 */
package com.zenvovex.deviceSpecific.ui.screens;

public class SKAnchorActivity extends SKRootAnchorActivity {

}
