package Calsato;

import java.security.Permission;

// The "Calsato.MySecurityManager" grants all the permissions;
public class MySecurityManager extends SecurityManager {
 public void checkPermission(Permission permission) {}
 public void checkPermission(Permission permission, Object obj) {}
}
