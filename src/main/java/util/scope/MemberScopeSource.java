/*
 * Declares a source of function, property and constructor members for an e argument: two methods
 * list names, and three add methods take the caller's collection or list. The nested Companion
 * exposes one shared CompositeMemberScopeSource built over an empty list.
 */
package util.scope;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.d;
import kotlin.reflect.jvm.internal.impl.descriptors.e;
import kotlin.reflect.jvm.internal.impl.descriptors.t0;

import kotlin.collections.CollectionsKt;
import util.text3.Name2;

public interface MemberScopeSource {

    Companion COMPANION = Companion.INSTANCE;

    List<Name2> getFunctionNames(e desc);

    void addFunctions(e desc, Name2 name, Collection<t0> collection);

    List<Name2> getPropertyNames(e desc);

    void addProperties(e desc, Name2 name, Collection<t0> collection);

    void addConstructors(e desc, List<d> list);

    public static final class Companion {

        static final Companion INSTANCE = new Companion();
        /**
         * Created once when Companion initializes, so every getDefaultInstance call returns this
         * same object.
         */
        private static final CompositeMemberScopeSource defaultInstance =
                new CompositeMemberScopeSource(CollectionsKt.emptyList());

        /**
         * The private constructor keeps INSTANCE the only Companion, which COMPANION then exposes
         * through the interface.
         */
        private Companion() {
        }

        public final CompositeMemberScopeSource getDefaultInstance() {
            return defaultInstance;
        }
    }
}
