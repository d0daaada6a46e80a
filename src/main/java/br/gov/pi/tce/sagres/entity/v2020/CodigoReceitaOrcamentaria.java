/*
 * Maps the TCE budget revenue code table TCE.Codigo_ReceitaOrcamentaria, whose id is assigned by
 * the caller rather than generated and whose code number is unique. The setters for number,
 * description and analytic flag report each change, with old and new values, through the inherited
 * changeSupport, so bound listeners see edits. The id setter and the relationship-list setter
 * report nothing. The relationship list is the inverse side of the mapping held by
 * RelacionamentoReceitaOrcamentaria, so the foreign key is written from that entity, not from this
 * list. Equality and hashing depend only on the id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Código de receita orçamentária da tabela do TCE (ementário da receita),
 * ao qual a UG associa os seus próprios códigos (RelacionamentoReceitaOrcamentaria).
 */
@Entity
@Table(name = "Codigo_ReceitaOrcamentaria", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ReceitaOrcTCE"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoReceitaOrcamentaria.orderByNumero", query = "select e from CodigoReceitaOrcamentaria e order by numero ")
})
public class CodigoReceitaOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // This id has no generation strategy, so it must be set through the constructor or the setter
    // before persisting. A null id leaves the entity without a key.
    @Id
    @Basic(optional = false)
    @Column(name = "id_CodRecOrcamentaria", nullable = false)
    private Integer idCodRecOrcamentaria;
    @NotEmpty(message = "O código da receita é de preenchimento obrigatório.")
    @Length(max = 20, message = "O código da receita pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_ReceitaOrcTCE", nullable = false, length = 20)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ReceitaOrcTCE", nullable = false, length = 255)
    private String descricao;
    // Analítico (recebe lançamentos) ou sintético (agrupador)
    @Basic(optional = false)
    @Column(name = "st_Analitico", nullable = false)
    private boolean analitico;
    // This list is mapped by codigoReceitaOrcamentaria on the other entity. Adding or removing
    // items here changes nothing in the database unless the owning side is set as well. The field
    // is null on a new instance because it has no initializer.
    @OneToMany(mappedBy = "codigoReceitaOrcamentaria")
    private List<RelacionamentoReceitaOrcamentaria> relacionamentoReceitaOrcamentariaList;

    public CodigoReceitaOrcamentaria() {
    }

    // Leaves analitico at the primitive default false, so a code built this way counts as a
    // grouping (synthetic) code until the flag is set.
    public CodigoReceitaOrcamentaria(Integer idCodRecOrcamentaria, String numero, String descricao) {
        this.idCodRecOrcamentaria = idCodRecOrcamentaria;
        this.numero = numero;
        this.descricao = descricao;
    }

    public CodigoReceitaOrcamentaria(Integer idCodRecOrcamentaria, String numero, String descricao, boolean analitico) {
        // Delegates to the three-argument constructor and then assigns the flag directly. No
        // change event fires, because no setter is called.
        this(idCodRecOrcamentaria, numero, descricao);
        this.analitico = analitico;
    }

    public Integer getIdCodRecOrcamentaria() {
        return idCodRecOrcamentaria;
    }

    public void setIdCodRecOrcamentaria(Integer idCodRecOrcamentaria) {
        this.idCodRecOrcamentaria = idCodRecOrcamentaria;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        String oldNumero = this.numero;
        this.numero = numero;
        changeSupport.firePropertyChange("numero", oldNumero, numero);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public boolean isAnalitico() {
        return analitico;
    }

    public void setAnalitico(boolean analitico) {
        boolean oldAnalitico = this.analitico;
        this.analitico = analitico;
        changeSupport.firePropertyChange("analitico", oldAnalitico, analitico);
    }

    public List<RelacionamentoReceitaOrcamentaria> getRelacionamentoReceitaOrcamentariaList() {
        return relacionamentoReceitaOrcamentariaList;
    }

    public void setRelacionamentoReceitaOrcamentariaList(List<RelacionamentoReceitaOrcamentaria> relacionamentoReceitaOrcamentariaList) {
        this.relacionamentoReceitaOrcamentariaList = relacionamentoReceitaOrcamentariaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCodRecOrcamentaria() != null ? getIdCodRecOrcamentaria().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoReceitaOrcamentaria)) {
            return false;
        }
        CodigoReceitaOrcamentaria other = (CodigoReceitaOrcamentaria) object;
        // An instance with a null id equals any other instance whose id is null. An instance with
        // an id equals only one holding an equal id.
        if ((this.getIdCodRecOrcamentaria() == null && other.getIdCodRecOrcamentaria() != null) || (this.getIdCodRecOrcamentaria() != null && !this.getIdCodRecOrcamentaria().equals(other.getIdCodRecOrcamentaria()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
