/*
 * Looks up interface texts by key in an English or a German table, using English unless
 * setLanguageDE is called. Both tables are filled when the object is built. Keys are stored in
 * upper case, and a key missing from the current table comes back unchanged.
 */
package meltalix;

import java.util.HashMap;
import java.util.Map;

public class JDJP_Words {
    private JDJP_Settings Settings = JDJP_Settings.getInstance();
    private int language = JDJP_Settings.LANG_EN;
    private Map<Integer, Map<String, String>> Words;
    
    public JDJP_Words(){
        init();
    }
    
    public void setLanguageDE(){
        language = JDJP_Settings.LANG_DE;
    }
    
    public void setLanguageEN(){
        language = JDJP_Settings.LANG_EN;
    }
    
    /**
     * Index is upper-cased for the lookup, so open and Open both find OPEN. It must not be null,
     * and the fallback returns it in its original spelling.
     */
    public String getText(String Index){
        String text = "";
        if(Words.get(language).containsKey(Index.toUpperCase())){
            text = Words.get(language).get(Index.toUpperCase());
        }else{
            text = Index;        
        }
        return text;
    }
    
    private void init(){
        Words = new HashMap<>();
        
        setWordsEn();
        setWordsDe();
    }
    
    private void setWordsEn(){
        Words.put(JDJP_Settings.LANG_EN, new HashMap<>());
        
        Words.get(JDJP_Settings.LANG_EN).put("FILE", "File");
        Words.get(JDJP_Settings.LANG_EN).put("OPEN", "Open");
        Words.get(JDJP_Settings.LANG_EN).put("IMPORT", "Import Playlist");
        Words.get(JDJP_Settings.LANG_EN).put("VIEW", "View");
        Words.get(JDJP_Settings.LANG_EN).put("PLAYLIST", "Playlist");
    }
    
    private void setWordsDe(){
        Words.put(JDJP_Settings.LANG_DE, new HashMap<>());
        
        Words.get(JDJP_Settings.LANG_DE).put("FILE", "Datei");
        Words.get(JDJP_Settings.LANG_DE).put("OPEN", "Öffnen");
        Words.get(JDJP_Settings.LANG_DE).put("IMPORT", "Import Playlist");
        Words.get(JDJP_Settings.LANG_DE).put("VIEW", "View");
        Words.get(JDJP_Settings.LANG_DE).put("PLAYLIST", "Playlist");
    }
    
}
