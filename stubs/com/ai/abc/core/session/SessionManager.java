// Stand-in for the maker's framework session (com.ai.abc), which no registry serves:
// the signed-in operator of the current thread, set by whoever signs the operator in.
package com.ai.abc.core.session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final ThreadLocal<Session> session = ThreadLocal.withInitial(Session::new);

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session.get();
    }

    public static class Session {
        private final SessionContext sessionContext = new SessionContext();

        public SessionContext getSessionContext() {
            return sessionContext;
        }
    }

    public static class SessionContext {
        private String operatorId;

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }
    }
}
