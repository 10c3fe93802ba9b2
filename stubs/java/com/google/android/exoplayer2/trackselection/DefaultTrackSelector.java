// Stand-in for ExoPlayer 2's DefaultTrackSelector: keeps which renderers are disabled.
package com.google.android.exoplayer2.trackselection;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultTrackSelector {
    public final TrackSelection.Factory trackSelectionFactory;
    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        int bit = 1 << rendererIndex;
        parameters = new Parameters(disabled ? parameters.disabledRenderers | bit : parameters.disabledRenderers & ~bit);
    }

    public boolean getRendererDisabled(int rendererIndex) {
        return parameters.getRendererDisabled(rendererIndex);
    }

    /**
     * Holds only the disabled-renderer bits, as one int that is also all it writes to a parcel,
     * while ExoPlayer's Parameters carry many more track selection constraints and parcel them
     * all.
     */
    public static final class Parameters implements Parcelable {
        /** Bit i is set when renderer i is disabled. */
        public final int disabledRenderers;

        Parameters(int disabledRenderers) {
            this.disabledRenderers = disabledRenderers;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return (disabledRenderers >> rendererIndex & 1) != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(disabledRenderers);
        }

        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel in) {
                return new Parameters(in.readInt());
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };
    }

    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters(0);
        }
    }
}
