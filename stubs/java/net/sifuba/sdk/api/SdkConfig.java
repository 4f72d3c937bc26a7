// Stand-in for the SifuOne SDK's configuration, which SFPlatform.init takes.
package net.sifuba.sdk.api;

public class SdkConfig {
}
