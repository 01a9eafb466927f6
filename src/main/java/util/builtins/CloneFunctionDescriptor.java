/*
 * Defines a class scope that gives its containing class one function named "clone".
 * computeFunctions creates that function with empty annotations and the shared name, then sets it
 * up with the containing class as owner, two empty lists and the built-ins "Any" type as its
 * return type, and returns it as a one-element list. The name is built once in the static
 * initializer and is exposed to other code through Companion.getCloneName().
 */
package util.builtins;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.t;
import kotlin.reflect.jvm.internal.impl.descriptors.u0;
import kotlin.reflect.jvm.internal.impl.descriptors.x;
import kotlin.reflect.jvm.internal.impl.descriptors.z;

import util.annotations.Annotations;
import kotlin.collections.CollectionsKt;
import util.descriptorimpl.FunctionDescriptorImpl;
import util.descriptorutil.DescriptorUtils;
import util.lock.CacheFactory;
import util.scope.ClassDescriptorBase;
import util.text3.Name2;

public final class CloneFunctionDescriptor extends ClassDescriptorBase {
    private static final Name2 cloneName;

    public static final Companion Companion = new Companion();

    public CloneFunctionDescriptor(CacheFactory storageManager, kotlin.reflect.jvm.internal.impl.descriptors.e containingClass) {
        super(storageManager, containingClass);
    }

    @Override
    protected List<x> computeFunctions() {
        FunctionDescriptorImpl cloneDescriptor = FunctionDescriptorImpl.create(getContainingClass(), Annotations.Companion.getEmpty(), cloneName, kotlin.reflect.jvm.internal.impl.descriptors.b.a.DECLARATION, u0.a_4);
        // The return type is looked up from the built-ins of the containing class, so the result
        // matches whichever built-ins that class belongs to.
        cloneDescriptor.initialize(null, getContainingClass().F0(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), DescriptorUtils.getBuiltIns(getContainingClass()).getAnyType(), z.OPEN, t.c_3);
        return CollectionsKt.listOf(cloneDescriptor);
    }

    public static final class Companion {
        public final Name2 getCloneName() {
            return CloneFunctionDescriptor.cloneName;
        }

        private Companion() {
        }
    }

    static {
        // This runs once when the class loads, so every instance and the Companion return the same
        // Name2 object.
        Name2 i = Name2.identifier("clone");
        cloneName = i;
    }
}
