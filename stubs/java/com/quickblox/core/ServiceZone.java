// QuickBlox SDK stand-in: the server zone given with the endpoints.
package com.quickblox.core;

public enum ServiceZone {
    DEVELOPMENT
}
