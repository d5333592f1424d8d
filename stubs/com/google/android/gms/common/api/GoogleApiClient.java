// Stand-in for the Google Play services GoogleApiClient (not the real library).
package com.google.android.gms.common.api;

/**
 * The connection to Google Play services that GameHelper hands out. The stand-in carries nothing.
 */
public class GoogleApiClient {
}
