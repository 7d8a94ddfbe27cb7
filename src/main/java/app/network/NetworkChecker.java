package app.network;

/**
 * The connection check (common.network.NetworkChecker) under the name rc_syndicate's
 * SubmitStockVerification and fieldofficer's Form_Served_Role import.
 */
public class NetworkChecker extends common.network.NetworkChecker {
}
