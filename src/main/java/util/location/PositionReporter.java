/*
 * Contract for receiving positions of named items in a file, each tagged with the enclosing
 * scope's name and kind, plus a flag saying whether reporting is on. NoOpPositionReporter is one
 * shared instance that reports itself disabled and records nothing.
 */
package util.location;

import kotlin.jvm.internal.Intrinsics;

public interface PositionReporter {
    @SuppressWarnings("all")
    boolean isReportingEnabled();

    @SuppressWarnings("all")
    void report(String filePath, Position position, String scopeFqName, ScopeKind scopeKind, String name);

    /**
     * Reporter that ignores every position; only checks its arguments.
     */
    public static final class NoOpPositionReporter implements PositionReporter {
        /**
         * The private constructor makes this the sole instance.
         */
        public static final NoOpPositionReporter INSTANCE = new NoOpPositionReporter();

        private NoOpPositionReporter() {
        }

        @Override
        @SuppressWarnings("all")
        public boolean isReportingEnabled() {
            return false;
        }

        @Override
        @SuppressWarnings("all")
        public void report(String filePath, Position position, String scopeFqName, ScopeKind scopeKind, String name) {
            // Checks run in parameter order, so the first null argument is the one named in the
            // thrown exception.
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(position, "position");
            Intrinsics.checkNotNullParameter(scopeFqName, "scopeFqName");
            Intrinsics.checkNotNullParameter(scopeKind, "scopeKind");
            Intrinsics.checkNotNullParameter(name, "name");
        }
    }
}
