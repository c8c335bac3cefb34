/*
 * Reuses MainActivity under its own name, adding no members.
 */
package com.zenvafen.app;

public class PermissionsActivity extends MainActivity {


}
