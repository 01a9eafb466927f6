package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.modules.Module;
import com.telrofen.welcome_sdk.modules.SelfieScan;
import com.telrofen.welcome_sdk.modules.Signature;
import com.telrofen.welcome_sdk.modules.exceptions.InvalidModuleOrderException;
import com.telrofen.welcome_sdk.modules.exceptions.MissingModuleException;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An onboarding section: its modules in the order they run, and the tag its completion is reported under. */
public final class FlowConfig {
    private final List<Module> modules;
    private final String flowTag;

    private FlowConfig(List<Module> modules, String flowTag) {
        this.modules = Collections.unmodifiableList(modules);
        this.flowTag = flowTag;
    }

    public List<Module> getModules() {
        return modules;
    }

    public String getFlowTag() {
        return flowTag;
    }

    public static final class Builder {
        private final List<Module> modules = new ArrayList<>();
        private String flowTag;

        public Builder addID(IdScan idScan) {
            modules.add(idScan);
            return this;
        }

        public Builder addSelfieScan(SelfieScan selfieScan) {
            modules.add(selfieScan);
            return this;
        }

        public Builder addFaceMatch() {
            modules.add(new Module.Check(Module.Kind.FACE_MATCH));
            return this;
        }

        public Builder addCustomWatchlist() {
            modules.add(new Module.Check(Module.Kind.CUSTOM_WATCHLIST));
            return this;
        }

        public Builder addSignature(Signature signature) {
            modules.add(signature);
            return this;
        }

        public Builder setFlowTag(String flowTag) {
            this.flowTag = flowTag;
            return this;
        }

        /**
         * A section needs at least one module, and a face match compares a selfie taken earlier in the
         * same section (the ID it compares with may come from an earlier section).
         */
        public FlowConfig build() throws ModuleConfigurationException {
            if (modules.isEmpty()) {
                throw new MissingModuleException("a section needs at least one module");
            }
            boolean selfie = false;
            for (Module m : modules) {
                if (m.getKind() == Module.Kind.SELFIE_SCAN) {
                    selfie = true;
                } else if (m.getKind() == Module.Kind.FACE_MATCH && !selfie) {
                    throw new InvalidModuleOrderException("the face match must come after the selfie");
                }
            }
            return new FlowConfig(new ArrayList<>(modules), flowTag);
        }
    }
}
