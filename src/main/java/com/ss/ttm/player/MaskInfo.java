/*
 * Abstract subtype of NativeObject that declares no members of its own.
 */
package com.ss.ttm.player;

public abstract class MaskInfo extends NativeObject {
}
