/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. A platform's handler, set on a service's config.
 */
package com.umeng.socialize.sso;

public class UMSsoHandler {
}
