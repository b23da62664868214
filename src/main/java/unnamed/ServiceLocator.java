/*
 * Gives every caller the same TokenTransferServiceImpl, created once when the class is loaded.
 */
package unnamed;

public final class ServiceLocator {

    private static final TokenTransferService tokenTransferService = new TokenTransferServiceImpl();

    private ServiceLocator() {
    }

    public static TokenTransferService getTokenTransferService() {
        return tokenTransferService;
    }
}
