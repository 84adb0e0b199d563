package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the Getui push SDK: a command result; the app reads nothing from it. */
public class GTCmdMessage implements Serializable {
}
