package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorTweenAccessor implements TweenAccessor<TextLabel> {

    @Override
    public int getValues(TextLabel target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.M();
                returnValues[1] = target.N();
                return 2;
            case 2:
                returnValues[0] = target.I();
                returnValues[1] = target.J();
                return 2;
            // Both types read the alpha of P()'s color but write differently. Type 3 goes through
            // e(). Type 4 copies the one value into all four channels, so 0.5 gives (0.5, 0.5,
            // 0.5, 0.5).
            case 3:
            case 4: returnValues[0] = target.P().getColor().a; return 1;
            default: return -1;
        }
    }

    @Override
    public void setValues(TextLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.h(newValues[0]);
                target.i(newValues[1]);
                break;
            case 2: target.c(newValues[0], newValues[1]); break;
            case 3: target.e(newValues[0]); break;
            case 4: target.P().setColor(newValues[0], newValues[0], newValues[0], newValues[0]); break;
            default: break;
        }
    }

}
