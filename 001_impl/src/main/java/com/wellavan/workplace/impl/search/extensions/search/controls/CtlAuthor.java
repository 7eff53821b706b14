/*
 * Renders one user as a small author block: an avatar image followed by the user's full name in a
 * styled span. It also orders authors by full name in descending order. The wrapped user can be
 * replaced through the fluent setter, and render reads whichever user is current at that moment.
 */
package com.wellavan.workplace.impl.search.extensions.search.controls;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.CtlContainer;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlImage;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

/**
 * Widget around a single IUser. Both rendering and comparison dereference the user, so it must not
 * be null by the time either one runs.
 */
public class CtlAuthor extends Widget implements Comparable<CtlAuthor>{

    private IUser user;

    public CtlAuthor(IUser user) {
        this.user = user;
    }
    
    public IUser getUser() {
        return user;
    }

    /**
     * Returns this, so a caller can swap the user and render in one chained expression.
     */
    public CtlAuthor setUser(IUser user) {
        this.user = user;
        return this;
    }
    
    /**
     * The arguments are swapped to reverse the natural String order. For example, "Bob" compared
     * with "Alice" gives a negative result, so Bob sorts first.
     */
    @Override
    public int compareTo(CtlAuthor o) {
        //Order by full name, descending
        return o.getUser().getFullName().compareTo(user.getFullName());
    }
    
    @Override
    public IWritable render() throws RenderException {
    	WorkplaceConfiguration configuration = WorkplaceConfiguration.getInstance();
        CtlContainer creatorcontainer = new CtlContainer();
        // A null avatar means the user has none, and the configured default image is used in its
        // place.
        IAttachment avatar = user.getAvatar();
        
        CtlImage creatorAvatar;
        
        if (avatar== null){
        	creatorAvatar = new CtlImage(configuration.getDefaultAvatarUrlWithoutWebapp());
        }else{
        	creatorAvatar = new CtlImage(avatar.getURI());
        }
        	
        // The width comes from configuration and applies equally to the user's own avatar and the
        // default one.
        creatorAvatar.setWidth(configuration.getViewsAvatarWidth());
        creatorcontainer.add(creatorAvatar);
        CtlText creatorName = new CtlText(user.getFullName());
        // The name is wrapped in a span with class creator-fullname so that stylesheets can target
        // it on its own, apart from the image.
        CtlHtmlTag span = new CtlHtmlTag("span");
        span.addAttribute("class", "creator-fullname");
        span.setContent(creatorName);
        creatorcontainer.add(span);
        return creatorcontainer;

    }

}
