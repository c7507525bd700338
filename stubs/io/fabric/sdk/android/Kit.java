// Stand-in for Fabric's Kit (not served by any registry reached here): a part that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
