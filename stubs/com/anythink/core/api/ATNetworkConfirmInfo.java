// Stand-in for the TopOn (AnyThink) ad SDK, not the real SDK: a plain network that fills every valid request.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
