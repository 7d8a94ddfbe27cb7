package com.mitanor.utility;

/** The connection check under the name some screens use (utility.ConnectionDetector): the same as galway_app_essential.NetworkChecker. */
public class ConnectionDetector extends com.mitanor.galway_app_essential.NetworkChecker {
}
