/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package com.sytetor.bluesky.attr;

public final class AttrHolder {
    
}
