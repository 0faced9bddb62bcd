/* Stand-in for Play services' GoogleApiClient (stubs/): the client handle passed to Games calls; it connects to nothing. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
