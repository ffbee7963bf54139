/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. What a finished share reports back; the stand-in keeps nothing in it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
