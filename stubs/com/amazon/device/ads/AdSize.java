/* Ad stand-in for the Amazon ad SDK's banner sizes (no ad server can be reached here). */
package com.amazon.device.ads;

public enum AdSize {
	SIZE_300x50, SIZE_600x90
}
