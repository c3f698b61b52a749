// Stand-in for the app's backend (not obtainable here): the reply codes the server uses.
package stubserver;

/** Reply codes. 200 is success (LibBaseProtocol.isSuccess); the rest carry a msg the app shows. */
final class Codes {
    static final int OK = 200;
    /** Missing, unknown or stale token: the code util.CodeMsgUtil.tokenInvalid recognises. */
    static final int TOKEN_INVALID = 401;
    static final int BAD_REQUEST = 400;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    /** A request the current state refuses (wrong password, used code, order in the wrong state…). */
    static final int REFUSED = 409;

    private Codes() {
    }
}
