package com.mitanor.galway_app_essential;

/** The connection check under the name some screens use: NetworkUtils.isNetworkAvailable(context). */
public class NetworkUtils extends NetworkChecker {
}
