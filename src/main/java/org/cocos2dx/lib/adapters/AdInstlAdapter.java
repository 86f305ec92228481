package org.cocos2dx.lib.adapters;

/** A network's interstitial; its use comes with the mediation's shows. */
public abstract class AdInstlAdapter
{
}
