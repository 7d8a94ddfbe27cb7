package com.mitanor.utility;

/** The connection check under the name some screens use (utility.NetworkChecker): the same as galway_app_essential.NetworkChecker. */
public class NetworkChecker extends com.mitanor.galway_app_essential.NetworkChecker {
}
