/*
 * Runs the general layout script, which sets a fixed scale rate and then scales the passed views.
 */
package org.fennofen.imeianalyze.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_uiimei {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
// Set before scaleAll so that call scales with this rate.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

}
}
