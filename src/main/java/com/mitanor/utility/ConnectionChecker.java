package com.mitanor.utility;

/** The connection check under the name some screens use (utility.ConnectionChecker): the same as galway_app_essential.NetworkChecker. */
public class ConnectionChecker extends com.mitanor.galway_app_essential.NetworkChecker {
}
