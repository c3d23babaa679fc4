package talrenia.com.utils.ui.base;

/**
 * Setup contract with the same single method as the presenters' ini.
 */
public interface ini
{
    void ini();
}
