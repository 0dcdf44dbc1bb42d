package app.ui;

/**
 * One entry of the DNS-override list ("dnsfile"): a host, matched as a substring of a URL and
 * then replaced (as a regular expression) by ip. Fields stay null when their keys are missing.
 */
public class DnsEntry {
    public String host;
    public String ip;
}
